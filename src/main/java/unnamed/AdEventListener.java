/*
 * Callback contract: set up through onInit, attached to and detached from a container callback,
 * then fed drag, drop, touch and selection events.
 */
package unnamed;

import android.content.Context;

public interface AdEventListener {

    void onInit(Context context, ItemContainer expert);

    void onAttach(ContainerCallback view);

    void onDetach();

    boolean onDrag(ContainerItem event);

    boolean onDrop(ContainerItem event);

    void onSelected(ItemContainer expert, boolean selected);

    boolean onTouch(SubItemContainer event);

    boolean isEnabled();

}
