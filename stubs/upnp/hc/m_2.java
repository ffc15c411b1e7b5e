package hc;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): VideoItem.
 */
public class m_2 extends e_2 {
}
