/*
 * Declares an empty final class with no fields or methods.
 */
package com.veldetro.resource;

public final class ResourceRoot {
}
