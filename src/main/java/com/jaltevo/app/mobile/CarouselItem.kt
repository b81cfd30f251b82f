package com.jaltevo.app.mobile

/**
 * An item of a content block's carousel: a programme or podcast ([Content]) or a radio ([Radio]),
 * each shown with its title and images.
 */
sealed class CarouselItem : MobileModel {
    abstract val title: String
    abstract val imageList: List<ImageFlux>
}
