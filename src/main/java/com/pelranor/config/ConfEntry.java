/*
 * Holds one key and value pair parsed from a configuration line, both trimmed.
 */
package com.pelranor.config;

class ConfEntry {
    String key;
    String value;
}
