/*
 * Declares an empty public class with no members.
 */
package com.zalralio.youle.utils;

public class GlideEngine {
}
