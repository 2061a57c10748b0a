package com.apps.ixianren.listener;

/**
 * Lets the implementer report whether its current state passes.
 */
public interface Validator
{
    public boolean isValid();
}
