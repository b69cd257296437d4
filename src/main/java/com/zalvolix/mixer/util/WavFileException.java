package com.zalvolix.mixer.util;

/**
 * Exception thrown when wav specific errors occur.
 *
 */
public class WavFileException 
	extends Exception
{
    /**
     * Checked, so every caller must catch or declare it.
     */
    public WavFileException() 
    {
    	super();
    }


    public WavFileException( String message ) 
    {
        super( message );
    }

}
