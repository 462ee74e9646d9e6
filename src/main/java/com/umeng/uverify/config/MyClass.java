/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.umeng.uverify.config;

public class MyClass {
}
