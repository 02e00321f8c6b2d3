package cn.trinea.android.lib.multitype;

/**
 * A row of a MultiTypeAdapter; its class chooses the ItemBinder that shows it.
 */
public interface Item {
}
