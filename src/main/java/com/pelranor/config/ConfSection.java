/*
 * Holds one bracketed section's name and the entries that follow it, in file order.
 */
package com.pelranor.config;

import java.util.List;

class ConfSection {
    String name;
    List<ConfEntry> entries;
}
