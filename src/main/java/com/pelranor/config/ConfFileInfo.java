/*
 * Holds one parsed configuration file: the path it was loaded from and its sections in file order.
 */
package com.pelranor.config;

import java.util.List;

class ConfFileInfo {
    String path;
    List<ConfSection> sections;
}
