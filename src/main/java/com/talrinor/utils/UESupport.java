/*
 * Empty class with no fields or methods, so it carries no state or behavior.
 */
package com.talrinor.utils;

public class UESupport {

}
