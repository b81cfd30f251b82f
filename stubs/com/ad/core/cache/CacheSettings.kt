// Stand-in for the ad core SDK's cache settings (com.ad.core.cache), which no registry serves.
package com.ad.core.cache

enum class CachePolicy { ASSETS }

enum class AssetQuality { HIGH, LOW }
