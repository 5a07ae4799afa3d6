/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.veldetro.service;

class EmptyModel {
}
