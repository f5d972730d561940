// Stand-in for the Mintegral ad SDK (not bundled; no ad network is rebuilt): the campaigns of an answer.
package com.mbridge.msdk.foundation.entity;

public class CampaignUnit {
}
