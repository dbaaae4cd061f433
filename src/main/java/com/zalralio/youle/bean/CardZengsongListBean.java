/*
 * Empty class with no fields or methods, so instances carry no data at all.
 */
package com.zalralio.youle.bean;

public class CardZengsongListBean {
}
