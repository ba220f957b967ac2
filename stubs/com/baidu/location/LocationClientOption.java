// Stand-in for the Baidu location SDK (com.baidu.location, not served): location options, kept by LocationClient but changing nothing.
package com.baidu.location;

public class LocationClientOption {
}
