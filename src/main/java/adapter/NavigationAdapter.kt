package adapter

/**
 * Bottom-navigation state of the home screen: how many tabs it has and which one is selected.
 */
class NavigationAdapter(val itemCount: Int) {

    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
