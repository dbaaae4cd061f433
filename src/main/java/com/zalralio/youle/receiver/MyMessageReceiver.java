/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zalralio.youle.receiver;

public class MyMessageReceiver {
}
