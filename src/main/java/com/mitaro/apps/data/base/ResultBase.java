/*
 * Empty root type that Result extends, with no state or behavior.
 */
package com.mitaro.apps.data.base;

public class ResultBase {
}
