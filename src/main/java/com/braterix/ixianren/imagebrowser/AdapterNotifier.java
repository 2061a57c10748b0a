/*
 * Runnable posted by ImageAdapter.onDataChanged; when run on the main thread it refreshes that
 * adapter.
 */
package com.braterix.ixianren.imagebrowser;

final class AdapterNotifier implements Runnable
{
    final ImageAdapter adapter;
    
    AdapterNotifier(ImageAdapter imageAdapter)
    {
        adapter = imageAdapter;
    }

    public void run()
    {
        adapter.notifyDataSetChanged();
    }
}
