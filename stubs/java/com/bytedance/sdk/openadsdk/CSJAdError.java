// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// a plain ad network with one placeholder splash ad. Only the members the app calls.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
