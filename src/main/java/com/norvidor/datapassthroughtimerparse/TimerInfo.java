/*
 * Serializable type with no fields, so a serialized instance carries no data beyond its class.
 */
package com.norvidor.datapassthroughtimerparse;

import java.io.Serializable;

/**
 * A one-shot or delay timer of a module; the parser lists them beside the weekly ones, and nothing
 * in the app reads them.
 */
public class TimerInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
