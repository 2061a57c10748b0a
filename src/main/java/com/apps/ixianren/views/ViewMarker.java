/*
 * Declares no members; implementing it only marks a type with this interface.
 */
package com.apps.ixianren.views;

public interface ViewMarker {
}
