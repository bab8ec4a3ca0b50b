package com.nokia.phone.tool.ncf.util.runtime;

/**
 * A generated object that carries its schema fragment (createRawValidator()).
 * The fragments are hidden, so no validator is made from them.
 */
public interface ValidatableObject {
}
