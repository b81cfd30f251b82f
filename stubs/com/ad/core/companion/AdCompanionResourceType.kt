// Stand-in for the ad core SDK's companion resource type (com.ad.core.companion), which no registry serves.
package com.ad.core.companion

/** Which resource of a companion ad to show first. */
enum class AdCompanionResourceType { FIRST_RESOURCE_AVAILABLE, STATIC, HTML, IFRAME }
