/*
 * Abstract holder of a byte buffer and an int position, shared by its subclasses.
 */
package com.tallevex.AirNote;

abstract class Base64Coder {
	public byte[] buffer;
	public int position;
}
