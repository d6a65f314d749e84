package com.bravirel.jbuddy.bots;

import javax.xml.transform.Templates;

/**
 * Immutable pairing of a compiled XSLT Templates object with the long timestamp it was stored
 * with.
 */
class CachedTemplates
{
    final long timestamp;
    final Templates templates;
    
    CachedTemplates(final long timestamp, final Templates templates) {
        this.timestamp = timestamp;
        this.templates = templates;
    }
}
