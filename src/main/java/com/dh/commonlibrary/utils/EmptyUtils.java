/*
 * Declares an empty class with no fields or methods.
 */
package com.dh.commonlibrary.utils;

public class EmptyUtils {
}
