/*
 * Holds a selected index and a selectable flag for a table model; canSelect returns false here, so
 * selectIndex leaves the index unchanged unless a subclass overrides canSelect.
 */
package app.ui;

import javax.swing.table.AbstractTableModel;

public abstract class SortableTableModel extends AbstractTableModel {

  public int selectedIndex = -1;
  public boolean selectable = true;

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public boolean isSelectable() {
    return selectable;
  }

  public void setSelectable(boolean isSelectable) {
    selectable = isSelectable;
  }

  /**
   * The boolean parameter is not read; canSelect alone decides.
   */
  public void selectIndex(int index, boolean selectable) {
    if (canSelect(index)) {
      selectedIndex = index;
    }
  }

  public void toggleIndex(int index) {
    selectIndex(index, selectable); // 현재 열의 선택 가능 상태 사용
    selectable = !selectable; // 다음 컬럼을 위해 상태 반전
  }

  public boolean canSelect(int index) {
    return false; // 기본적으로 선택할 수 없습니다
  }
}
