/*
 * Checked exception type that adds no fields, constructors or messages.
 */
package com.prirovio.common.exception;

public class UnknownException extends Exception {
}
