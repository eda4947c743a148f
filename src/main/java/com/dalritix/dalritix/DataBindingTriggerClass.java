/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalritix.dalritix;

public class DataBindingTriggerClass {
}
