/*
 * Declares an empty class with no fields or methods.
 */
package com.example.admin.orderdishes.Constants;

public class Constants {
}
