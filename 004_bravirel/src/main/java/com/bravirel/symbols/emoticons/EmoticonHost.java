package com.bravirel.symbols.emoticons;

import java.awt.Component;

// Component handed to the MediaTracker while an emoticon image is loaded.
class EmoticonHost extends Component {
    private final Emoticon emoticon;

    EmoticonHost(Emoticon emoticon) {
        this.emoticon = emoticon;
    }
}
