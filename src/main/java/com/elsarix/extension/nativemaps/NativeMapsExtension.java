package com.elsarix.extension.nativemaps;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer: AIR calls it to load the extension.
 */
public class NativeMapsExtension implements FREExtension
{
    @Override
    public void initialize()
    {
    }

    @Override
    public FREContext createContext(String contextType)
    {
        return new NativeMapsContext();
    }

    @Override
    public void dispose()
    {
    }
}
