/*
 * Marks a method with an int request code and is retained at run time, so reflection can match the
 * method to a result.
 */
package com.zalralio.youle.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//申明注解
@Target(ElementType.METHOD)//用在方法上的注解
@Retention(RetentionPolicy.RUNTIME)//运行时
public @interface PermissionSuccess {
    int requestCode();
}
