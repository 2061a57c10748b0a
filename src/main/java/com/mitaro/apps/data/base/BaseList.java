/*
 * Abstract Result subtype holding an initially empty, untyped items list.
 */
package com.mitaro.apps.data.base;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseList extends Result {
	List items = new ArrayList();
}
