// Stand-in for the game SDK's error type.
package com.yoloogames.gaming.toolbox;

public class YolooException extends Exception {

    public YolooException(String message) {
        super(message);
    }
}
