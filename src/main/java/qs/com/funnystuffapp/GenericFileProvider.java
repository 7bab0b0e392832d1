/*
 * Inherits all FileProvider behavior unchanged, under its own class name.
 */
package qs.com.funnystuffapp;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
    // Left intentionally blank
}
