package com.elsarix.extension.cameraui;

/** Wrapper extension of the project R class. */
public final class R
{
    private R() {}
    
    
    public static final class string 
    {
    	public static final int cameraui_extensionid			= 0x7f0d002b;
    	
        private string() {}
    }
    
    public static final class xml 
    {
    	public static final int elsarix_cameraui_paths			= 0x7f100001;
    	
        private xml() {}
    }
}
