/*
 * Declares a class with no fields or methods.
 */
package com.brirovo.coolguru.model;

public class ClassPie {
}
