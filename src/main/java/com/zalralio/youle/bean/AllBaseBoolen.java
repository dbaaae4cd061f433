/*
 * Response envelope whose data is a boxed Boolean, so getData returns null when no payload was
 * set.
 */
package com.zalralio.youle.bean;

public class AllBaseBoolen extends AllBaseBean<Boolean> {
}
