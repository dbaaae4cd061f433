/*
 * Contract for a selectable entry exposing an id, display name and argument.
 */
package com.zalralio.youle.view;

public interface ISelectAble {

    long getId();

    Object getArg();

    String getName();
}
