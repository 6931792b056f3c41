/*
 * Covers the ObjectFolder/ObjectNode tree and XMLManager, which parses an XML document into such a
 * tree. Each element becomes a folder, each attribute a node with its value, and repeated elements
 * stay side by side; the declaration and comments don't appear in the tree. XMLManager can load
 * from an AbstFile, a path or a stream, and assertDoc checks every result against the same
 * expected shape. AbstFileIO reads and writes the file bytes the tests use.
 */
package jp.cynevex.lib.util.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jp.cynevex.lib.io.AbstFile;
import jp.cynevex.lib.io.AbstFileIO;
import jp.cynevex.lib.util.tree.ObjectFolder;
import jp.cynevex.lib.util.tree.ObjectNode;

class TreeAndXmlTest {

	/**
	 * The data attribute carries "<x>" Base64-encoded between marker strings, and the tree is
	 * expected to hold the decoded text.
	 */
	static final String DOC = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!-- 設定 -->\n"
			+ "<config name=\"main\">\n"
			+ "<item id=\"1\" label=\"a b\"/>\n"
			+ "<item id=\"2\">\n"
			+ "<sub v=\"日本\"/>\n"
			+ "</item>\n"
			+ "<data val=\"__BEGIN_BASE64ENCODED__"
			+ java.util.Base64.getEncoder().encodeToString("<x>".getBytes(StandardCharsets.UTF_8))
			+ "__END_BASE64ENCODED__\"/>\n"
			+ "</config>\n";

	@Test
	void treeIsBuiltAndSearched() {
		ObjectFolder root = new ObjectFolder("root");
		// Empty path segments and leading or trailing slashes are ignored; a backslash works as a
		// separator and names match without regard to case, so "A\\B" finds the same folder.
		ObjectFolder b = root.addFolderFromPath("/a//b/");
		assertSame(b, root.addFolderFromPath("A\\B"));
		b.addNode("n", 5);
		b.addNode("flag", true);
		root.addNode("n", "top");
		// A null string value adds no node.
		root.addNode("skip", (String) null);
		root.addChild(new ObjectNode("x", "1"));
		root.addChild(new ObjectNode("x", "2"));
		// The flag form leaves two "x" nodes, so it takes the place of an existing one rather than
		// adding a third.
		root.addChild(new ObjectNode("x", "3"), true);

		assertEquals("top", root.getNode("N").getString());
		// With false, the folder "a" is not returned under its name.
		assertNull(root.getNode("a", false));
		assertNull(root.getNode("skip"));
		assertEquals(2, root.getNamedElement("x").size());
		// findNodeFirst goes into folder a first and finds b's "n" holding 5, while findNode takes
		// root's own "n".
		assertEquals("5", root.findNodeFirst("n").getString());
		assertEquals("top", root.findNode("n").getString());
		assertEquals(5, ((ObjectFolder) root.getNode("a")).findNode("n").getInt());
		List<ObjectNode> all = new ArrayList<>();
		root.getAllChildNode(all);
		// Only non-folder nodes are gathered: n and flag under b, plus n and two x under root,
		// make 5.
		assertEquals(5, all.size());
		assertSame(root, root.getNode("n").getParent());

		root.sortFolder();
		// After sorting, folders come before plain nodes.
		assertTrue(root.getChildren().get(0) instanceof ObjectFolder);
		assertEquals("n", root.getChildren().get(1).getName());
	}

	@Test
	void typedReadsFallBackToDefaults() {
		ObjectFolder f = new ObjectFolder("f");
		f.addNode("i", 7);
		f.addNode("d", 2.5);
		f.addNode("b", false);
		f.addNode("s", "abc");
		// Added with the flag form, a null value is kept as a node, unlike addNode with null.
		f.addChild(new ObjectNode("nul", null), true);
		assertEquals(7, f.getNode("i").getInt(0));
		assertEquals(2.5, f.getNode("d").getDouble(0), 0);
		assertEquals(2.5f, f.getNode("d").getFloat(0), 0);
		assertFalse(f.getNode("b").getBool(true));
		// A value that can't be read as the asked type gives the default; a non-String value read
		// with getString gives the default too.
		assertEquals(9, f.getNode("s").getInt(9));
		assertTrue(f.getNode("s").getBool(true));
		assertEquals(1.5, f.getNode("nul").getDouble(1.5), 0);
		// Without a default, a null value throws NoSuchElementException, a non-boolean string
		// IllegalStateException, and a non-number NumberFormatException.
		assertThrows(NoSuchElementException.class, () -> f.getNode("nul").getInt());
		assertThrows(IllegalStateException.class, () -> f.getNode("s").getBool());
		assertThrows(NumberFormatException.class, () -> f.getNode("s").getFloat());
		assertEquals("def", new ObjectNode("o", Integer.valueOf(1)).getString("def"));
	}

	static void assertDoc(ObjectFolder top) {
		ObjectFolder config = (ObjectFolder) top.getNode("config");
		assertEquals("main", config.getNode("name").getString());
		List<ObjectNode> items = config.getNamedElement("item");
		assertEquals(2, items.size());
		// Reading label through id's parent checks that attribute nodes point back to their
		// element folder.
		assertEquals("a b", ((ObjectFolder) items.get(0)).getNode("id").getParent().getNode("label").getString());
		ObjectFolder second = (ObjectFolder) items.get(1);
		assertEquals(2, second.getNode("id").getInt());
		assertEquals("日本", ((ObjectFolder) second.getNode("sub")).getNode("v").getString());
		assertEquals("<x>", ((ObjectFolder) config.getNode("data")).getNode("val").getString());
		// Only the root element ends up at the top level.
		assertEquals(1, top.getChildren().size());
	}

	@Test
	void managerLoadsFromEverySource(@TempDir Path dir) throws Exception {
		byte[] bytes = DOC.getBytes(StandardCharsets.UTF_8);
		File file = dir.resolve("doc.xml").toFile();
		// Writes the document bytes to a file in the temporary directory.
		AbstFileIO.dbgSaveFile(file, bytes);

		XMLManager m = new XMLManager();
		AbstFile af = new AbstFile();
		assertTrue(AbstFileIO.read(af, file));
		assertTrue(m.load(af, "UTF-8"));
		assertDoc(m.getTree());

		// the other sources read with the default charset, UTF-8 in the test run
		assertTrue(m.load(file.getPath()));
		assertDoc(m.getTree());
		assertTrue(m.load(new ByteArrayInputStream(bytes)));
		assertDoc(m.getTree());
		assertTrue(m.load(af));
		assertDoc(m.getTree());

		// A document holding only a comment fails to load and leaves no tree.
		assertFalse(m.load(new ByteArrayInputStream("<!-- only -->\n".getBytes(StandardCharsets.US_ASCII))));
		assertNull(m.getTree());

		// several elements and comments on one line
		String compact = "<?xml version=\"1.0\"?><config name=\"main\"><!-- a --><item id=\"1\" label=\"a b\"/><!-- b --><item id=\"2\"><sub v=\"日本\"/></item>"
				+ "<data val=\"" + DOC.substring(DOC.indexOf("__BEGIN"), DOC.indexOf("__\"/>") + 2) + "\"/></config>";
		assertTrue(m.load(new ByteArrayInputStream(compact.getBytes(StandardCharsets.UTF_8))));
		assertDoc(m.getTree());
		// a failed load does not keep the previous tree
		assertFalse(m.load(af, "NO-SUCH-CHARSET"));
		assertNull(m.getTree());
	}

	@Test
	void fileReadFailsForMissingFile(@TempDir Path dir) throws Exception {
		AbstFile af = new AbstFile();
		// A file that doesn't exist gives false.
		assertFalse(AbstFileIO.read(af, dir.resolve("none").toFile()));
		File f = dir.resolve("bin").toFile();
		AbstFileIO.dbgSaveFile(f, new byte[] { 1, 2, 3 });
		AbstFileIO.dbgSaveFile(f, new byte[] { 4 });
		// The second save replaces the file's contents rather than adding to them.
		assertArrayEquals(new byte[] { 4 }, Files.readAllBytes(f.toPath()));
		assertTrue(AbstFileIO.read(af, f));
		assertArrayEquals(new byte[] { 4 }, af.getData());
	}
}
