/*
 * Subclasses the support library FileProvider without adding any behaviour.
 */
package com.dl.shell.common.utils;

public class ShellFileProvider extends android.support.v4.content.FileProvider {
}
