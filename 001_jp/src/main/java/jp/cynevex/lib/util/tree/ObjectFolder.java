/*
 * Builds a tree of named nodes, where folders hold an ordered child list and leaf ObjectNodes hold
 * values, and addChild sets each child's parent. Name lookups ignore case, but the duplicate check
 * in addChild compares names exactly. Searches cover one level (getNode, getNamedElement),
 * breadth-first leaves (findNode) or depth-first leaves (findNodeFirst). The addNode helpers store
 * values as strings, with booleans as "1" or "0", and allow repeated names.
 */
package jp.cynevex.lib.util.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * フォルダに相当するノード。記憶対象のオブジェクトを持たない オブジェクトの識別名の保存と、 オブジェクトのツリー構造を構築するためのノードです.
 */
public class ObjectFolder extends ObjectNode {
	/**
	 * Children are kept in insertion order; getChildren hands out this list itself, so changes
	 * made through it alter the tree.
	 */
	private List<ObjectNode> mChildren = new ArrayList<ObjectNode>();

	/**
	 * 指定された識別名を持つフォルダノードを生成します
	 * 
	 * @param name
	 */
	public ObjectFolder(String name) {
		super(name, null);
	}

	/**
	 * Recurses first so nested folders are emptied as well, not only this level.
	 */
	public void removeAllElements() {
		for (int i = 0; i < mChildren.size(); i++) {
			Object o = mChildren.get(i);
			if (o instanceof ObjectFolder) {
				((ObjectFolder) o).removeAllElements();
			}
		}
		mChildren.clear();
	}

	/**
	 * Splits on slash or backslash and skips empty segments from leading, trailing or doubled
	 * separators. For example "/a\b//c/" walks a, b, c from this folder, reusing a child folder
	 * whose name matches ignoring case or creating one, and returns the deepest folder; an empty
	 * path returns this.
	 */
	public ObjectFolder addFolderFromPath(String path) {
		ObjectFolder f = this;
		String[] st = path.split("[/\\\\]");
		for (String s : st) {
			if (s.isEmpty()) {
				continue;
			}

			ObjectFolder cur = null;
			for (int i = 0; i < f.getChildren().size(); i++) {
				Object o = f.getChildren().get(i);
				if (!(o instanceof ObjectFolder)) {
					continue;
				}

				ObjectFolder fol = (ObjectFolder) o;
				if (fol.getName().equalsIgnoreCase(s)) {
					cur = fol;
					break;
				}
			}

			if (cur == null) {
				ObjectFolder of = new ObjectFolder(s);
				f.addChild(of);
				cur = of;
			}
			f = cur;
		}
		return f;
	}

	/**
	 * 指定された識別名を持つノードを子要素から検索します
	 * 
	 * @param name
	 * @return
	 */
	public ObjectNode getNode(String name) {
		return getNode(name, true);
	}

	/**
	 * 指定された識別名を持つノードを子要素から検索します
	 * 
	 * @param name
	 * @return
	 */
	public ObjectNode getNode(String name, boolean includeFolder) {
		// With includeFolder false only leaves can match; the first case-insensitive match in
		// child order wins.
		for (int i = 0; i < mChildren.size(); i++) {
			ObjectNode on = mChildren.get(i);
			if (includeFolder == false && on instanceof ObjectFolder) {
				continue;
			}
			if (on.getName().equalsIgnoreCase(name)) {
				return on;
			}
		}
		return null;
	}

	/**
	 * 管理するノードの内、ObjectFolderのものを前に移動する
	 */
	public void sortFolder() {
		// A stable partition: folders keep their relative order, followed by leaves in theirs, and
		// each folder is sorted in turn. For example [x, F1, y, F2] becomes [F1, F2, x, y].
		ArrayList<ObjectFolder> fold = new ArrayList<ObjectFolder>();
		ArrayList<ObjectNode> node = new ArrayList<ObjectNode>();

		/* ObjectFolderのものと、それ以外のものとで分ける */
		for (int i = 0; i < mChildren.size(); i++) {
			ObjectNode o = mChildren.get(i);
			if (o instanceof ObjectFolder) {
				fold.add((ObjectFolder) o);
			} else {
				node.add(o);
			}
		}
		mChildren.clear();

		for (int i = 0; i < fold.size(); i++) {
			fold.get(i).sortFolder();
			mChildren.add(fold.get(i));
		}

		for (int i = 0; i < node.size(); i++) {
			mChildren.add(node.get(i));
		}
	}

	/**
	 * 管理する子要素リストを取得します
	 * 
	 * @return 要素が追加されていない場合は空のリスト
	 */
	public List<ObjectNode> getChildren() {
		return mChildren;
	}

	/**
	 * 子要素を追加します
	 * 
	 * @param n
	 */
	public void addChild(ObjectNode n) {
		addChild(n, false);
	}

	public void addChild(ObjectNode n, boolean sameregist) {
		// Adding the same node twice is ignored, and unless sameregist is true an exact-case name
		// match is ignored too; either way n is dropped without its parent being set.
		if (mChildren.contains(n)) {
			return;
		}

		if (sameregist == false) {// フォルダ項目の同時登録をしない場合は名前が同じものがないかの確認をする
			for (int i = 0; i < mChildren.size(); i++) {
				ObjectNode node = mChildren.get(i);
				if (n.getName().compareTo(node.getName()) == 0) {
					return;
				}
			}
		}

		// This overwrites any earlier parent; the node is not taken out of that parent's list.
		n.setParent(this);
		mChildren.add(n);
	}

	/**
	 * 子要素から指定された名前のノード全てを探し出して返す
	 * 
	 * @param s
	 * @return
	 */
	public List<ObjectNode> getNamedElement(String s) {
		// Unlike getNode, this collects every case-insensitive match among the direct children,
		// folders included, and gives an empty list when there is none.
		ArrayList<ObjectNode> res = new ArrayList<ObjectNode>();
		for (int i = 0; i < mChildren.size(); i++) {
			ObjectNode on = mChildren.get(i);
			if (on.getName().equalsIgnoreCase(s)) {
				res.add(on);
			}
		}
		return res;
	}

	/**
	 * 子供の配下から指定された識別名の要素を検索します
	 * 
	 * @param name
	 * @return
	 */
	public ObjectNode findNode(String name) {
		// Breadth-first from this folder, so a shallower leaf beats a deeper one with the same
		// name; folder names are never matched.
		LinkedList<ObjectFolder> queue = new LinkedList<ObjectFolder>();
		queue.add(this);

		while (queue.isEmpty() == false) {
			ObjectFolder of = queue.removeFirst();
			for (int i = 0; i < of.mChildren.size(); i++) {
				ObjectNode on = of.mChildren.get(i);
				if (on instanceof ObjectFolder) {
					queue.add((ObjectFolder) on);
				} else {
					if (on.getName().equalsIgnoreCase(name)) {
						return on;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 子供の配下から指定された識別名の最初の要素を検索します
	 * 
	 * @param name
	 * @return
	 */
	public ObjectNode findNodeFirst(String name) {
		// Depth-first in child order, so a match inside an earlier folder wins over a direct leaf
		// that comes later: [F{n}, n] returns F's n.
		for (int i = 0; i < mChildren.size(); i++) {
			ObjectNode on = mChildren.get(i);
			if (on instanceof ObjectFolder) {
				ObjectNode tmp = ((ObjectFolder) on).findNodeFirst(name);
				if (tmp != null) {
					return tmp;
				}
			} else {
				if (on.getName().equalsIgnoreCase(name)) {
					return on;
				}
			}
		}

		return null;
	}

	/**
	 * 自分の下の子すべてのノードを引数のcollectionに追加する。フォルダ自体は含まれない
	 * 
	 * @param v
	 */
	public void getAllChildNode(Collection<? super ObjectNode> v) {
		for (int i = 0; i < getChildren().size(); i++) {
			Object o = getChildren().get(i);
			if (o instanceof ObjectFolder) {
				((ObjectFolder) o).getAllChildNode(v);
			} else if (o instanceof ObjectNode) {
				v.add((ObjectNode) o);
			}
		}
	}

	/**
	 * 子に文字列を追加します
	 * 
	 * @param name
	 * @param val
	 */
	public void addNode(String name, String val) {
		// A null string adds nothing, while the other overloads always add.
		if (val == null) {
			return;
		}
		// sameregist true skips the name check, so a repeated name adds another node that
		// getNamedElement can find.
		addChild(new ObjectNode(name, val), true);
	}

	/**
	 * 子に数値を追加します
	 * 
	 * @param name
	 * @param val
	 */
	public void addNode(String name, int val) {
		addChild(new ObjectNode(name, Integer.toString(val)), true);
	}

	/**
	 * float値を子ノードに追加します
	 * 
	 * @param name
	 * @param val
	 */
	public void addNode(String name, float val) {
		addChild(new ObjectNode(name, Float.toString(val)), true);
	}

	/**
	 * double値を子ノードに追加します
	 * 
	 * @param name
	 * @param val
	 */
	public void addNode(String name, double val) {
		addChild(new ObjectNode(name, Double.toString(val)), true);
	}

	/**
	 * bool値を子ノードに追加します
	 * 
	 * @param name
	 * @param val
	 */
	public void addNode(String name, boolean val) {
		// Booleans are stored as "1" or "0", the only forms getBool accepts.
		addChild(new ObjectNode(name, val ? "1" : "0"), true);
	}

	/**
	 * 指定されたノードに文字列を追加します
	 * 
	 * @param name
	 * @param val
	 */
	public static void addNodeString(ObjectFolder of, String name, String val) {

		if (val == null) {
			return;
		}
		of.addChild(new ObjectNode(name, val), true);
	}

	/**
	 * 指定されたノードにint値を追加します
	 * 
	 * @param name
	 * @param val
	 */
	public static void addNodeInt(ObjectFolder of, String name, int val) {
		of.addChild(new ObjectNode(name, Integer.toString(val)), true);
	}

	/**
	 * 指定されたノードにfloat値を追加します
	 * 
	 * @param name
	 * @param val
	 */
	public static void addNodeFloat(ObjectFolder of, String name, float val) {
		of.addChild(new ObjectNode(name, Float.toString(val)), true);
	}

	/**
	 * 指定されたノードにdouble値を追加します
	 * 
	 * @param name
	 * @param val
	 */
	public static void addNodeDouble(ObjectFolder of, String name, double val) {
		of.addChild(new ObjectNode(name, Double.toString(val)), true);
	}

	/**
	 * 指定されたノードにbool値を追加します
	 * 
	 * @param name
	 * @param val
	 */
	public static void addNodeBool(ObjectFolder of, String name, boolean val) {
		of.addChild(new ObjectNode(name, val ? "1" : "0"), true);
	}
}
