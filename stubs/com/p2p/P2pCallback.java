// Stands in for the vendor P2P SDK's default configuration used by the playback and message screens
// (com.p2p.P2pCallback).
package com.p2p;

public class P2pCallback extends com.config.P2pConfig {
}
