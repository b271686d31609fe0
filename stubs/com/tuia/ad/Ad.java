// Stand-in for the TuiA ad SDK's ad type: TuiAAgent only declares a field of it.
package com.tuia.ad;

public class Ad {
}
