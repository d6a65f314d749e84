/*
 * Maps between the HTML font size steps 1 to 7 and point sizes, and supplies the reader and writer
 * used for styled documents.
 */
package com.bravirel.a.c.c.style;

import com.bravirel.export.html.FontSizeBase;
import com.bravirel.export.html.RtfReader;
import com.bravirel.export.html.StyledDocumentWriter;

public class FontSizes extends FontSizeBase
{
    public static int toHtmlSize(int size)
    {
        // When the shared mode is not 0, both maps return their argument unchanged.
        if( ParseCallback.mode != 0 )
            return size;
        switch( size )
        {
            case 1: return 8;
            case 2: return 10;
            case 3: return 12;
            case 4: return 14;
            case 5: return 18;
            case 6: return 24;
            case 7: return 38;
            default:
                // Out-of-range steps are clamped: 0 or less gives 8 points, and 8 or more gives
                // 38.
                return size < 1 ? 8 : 38;
        }
    }
    public static int fromHtmlSize(int size)
    {
        if( ParseCallback.mode != 0 )
            return size;
        switch( size )
        {
            case  8: return 1;
            case 10: return 2;
            case 12: return 3;
            case 14: return 4;
            case 18: return 5;
            case 24: return 6;
            case 38: return 7;
            // Only the seven exact point sizes map back, so 16 returns -1 rather than a nearby
            // step.
            default: return -1;
        }
    }
    public RtfReader createEditor()
    {
        return new TextStyle();
    }

    public StyledDocumentWriter createRenderer()
    {
        return new StyledDocumentWriter();
    }
}
