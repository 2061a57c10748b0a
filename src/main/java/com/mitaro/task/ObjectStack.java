/*
 * Last-in, first-out stack over a LinkedList: push and pop both work at the head, so pop returns
 * the newest item, or null when the stack is empty.
 */
package com.mitaro.task;

import java.util.LinkedList;

/**
 * Generic Stack class
 */
public class ObjectStack
{
    protected LinkedList items;
    
    public ObjectStack()
    {
        items = new LinkedList(); 
    }
    
    public final void push(Object obj)
    {
        items.addFirst(obj);
    }
    
    public final Object pop()
    {
        if (!items.isEmpty()) return items.removeFirst();
        return null;
    }
    
    public final void remove(Object obj) 
    {
       // Removes only the first matching element.
       if (items.contains(obj))  items.remove(obj);
    }   
    
    public final boolean isEmpty()
    {
        return items.size() > 0 ? false : true;
    }
    
    public final void clear()
    {
        items.clear();
    }
}
