/*
 * Callback for a tap on a category tab, given the tab's position in the adapter.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

//事件回调接口
public interface CategoryClickListener
{
    void onCategoryClick(int position);
}
