// Stand-in for the sign-in service's red envelope settings: nothing is configured here.
package com.yoloogames.gaming.toolbox;

public class RedEnvelopeConfig {
}
