/*
 * Declares an empty class with no fields or methods.
 */
package com.norvelin.widget;

public class PlaceholderWidget {
}
