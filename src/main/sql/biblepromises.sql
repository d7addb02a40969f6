-- The verse database that BibleDatabaseHelper copies out of assets. The build runs this file
-- through sqlite3 to make biblepromises.sqlite.
--
-- A small sample: four categories of two to four verses. Every verse is written once per language
-- in public-domain wording (English KJV, Spanish Reina-Valera, French Segond, German Luther 1912,
-- Italian Diodati/Riveduta); each translation column holds its language's wording marked with that
-- column's translation, since the licensed translations themselves are not shipped.
-- After them come one row for every day of a leap year, DayKey "d-m" without zero padding, each a
-- copy of one of the twelve verses in that verse's category, so the daily verse works on any date.

CREATE TABLE Categories (_id INTEGER PRIMARY KEY, CategoryLabel TEXT NOT NULL);

CREATE TABLE Content (
    _id INTEGER PRIMARY KEY,
    Category INTEGER NOT NULL REFERENCES Categories(_id),
    VerseOrder INTEGER NOT NULL,
    DayKey TEXT,
    SourceBook TEXT NOT NULL,
    SourceChapterVerse TEXT NOT NULL,
    TextESV TEXT, TextNIV TEXT, TextKJV TEXT, TextNKJV TEXT, TextRV1960 TEXT,
    TextFR_JER TEXT, TextDE_LUT TEXT, TextIT_CEI74 TEXT, TextNLT TEXT, TextRVC TEXT);

INSERT INTO Categories (_id, CategoryLabel) VALUES
    (1, 'Comfort'), (2, 'Faith'), (3, 'Love'), (4, 'Peace');

CREATE TEMP TABLE Verse (
    id INTEGER PRIMARY KEY, category INTEGER, verseOrder INTEGER, book TEXT, chapterVerse TEXT,
    en TEXT, es TEXT, fr TEXT, de TEXT, it TEXT);

INSERT INTO Verse VALUES
(1, 1, 1, 'Psalms', '23:1',
 'The LORD is my shepherd; I shall not want.',
 'Jehová es mi pastor; nada me faltará.',
 'L''Éternel est mon berger: je ne manquerai de rien.',
 'Der HERR ist mein Hirte; mir wird nichts mangeln.',
 'Il Signore è il mio pastore, nulla mi mancherà.'),
(2, 1, 2, 'Psalms', '46:1',
 'God is our refuge and strength, a very present help in trouble.',
 'Dios es nuestro amparo y fortaleza, nuestro pronto auxilio en las tribulaciones.',
 'Dieu est pour nous un refuge et un appui, un secours qui ne manque jamais dans la détresse.',
 'Gott ist unsre Zuversicht und Stärke, eine Hilfe in den großen Nöten.',
 'Dio è per noi un rifugio ed una forza, un aiuto sempre pronto nelle distrette.'),
(3, 2, 1, 'Hebrews', '11:1',
 'Now faith is the substance of things hoped for, the evidence of things not seen.',
 'Es, pues, la fe la certeza de lo que se espera, la convicción de lo que no se ve.',
 'Or la foi est une ferme assurance des choses qu''on espère, une démonstration de celles qu''on ne voit pas.',
 'Es ist aber der Glaube eine gewisse Zuversicht des, das man hofft, und nicht zweifeln an dem, das man nicht sieht.',
 'Or la fede è certezza di cose che si sperano, dimostrazione di cose che non si vedono.'),
(4, 2, 2, 'Proverbs', '3:5',
 'Trust in the LORD with all thine heart; and lean not unto thine own understanding.',
 'Fíate de Jehová de todo tu corazón, y no te apoyes en tu propia prudencia.',
 'Confie-toi en l''Éternel de tout ton cœur, et ne t''appuie pas sur ta sagesse.',
 'Verlaß dich auf den HERRN von ganzem Herzen, und verlaß dich nicht auf deinen Verstand.',
 'Confidati nel Signore con tutto il tuo cuore, e non appoggiarti sul tuo discernimento.'),
(5, 2, 3, 'Romans', '10:17',
 'So then faith cometh by hearing, and hearing by the word of God.',
 'Así que la fe es por el oír, y el oír, por la palabra de Dios.',
 'Ainsi la foi vient de ce qu''on entend, et ce qu''on entend vient de la parole de Christ.',
 'So kommt der Glaube aus der Predigt, das Predigen aber durch das Wort Gottes.',
 'Così la fede viene dall''udire, e l''udire si ha per mezzo della parola di Cristo.'),
(6, 3, 1, 'John', '3:16',
 'For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.',
 'Porque de tal manera amó Dios al mundo, que ha dado a su Hijo unigénito, para que todo aquel que en él cree, no se pierda, mas tenga vida eterna.',
 'Car Dieu a tant aimé le monde qu''il a donné son Fils unique, afin que quiconque croit en lui ne périsse point, mais qu''il ait la vie éternelle.',
 'Also hat Gott die Welt geliebt, daß er seinen eingeborenen Sohn gab, auf daß alle, die an ihn glauben, nicht verloren werden, sondern das ewige Leben haben.',
 'Poiché Iddio ha tanto amato il mondo, che ha dato il suo unigenito Figliuolo, affinché chiunque crede in lui non perisca, ma abbia vita eterna.'),
(7, 3, 2, '1 John', '4:9',
 'In this was manifested the love of God toward us, because that God sent his only begotten Son into the world, that we might live through him.',
 'En esto se mostró el amor de Dios para con nosotros, en que Dios envió a su Hijo unigénito al mundo, para que vivamos por él.',
 'L''amour de Dieu a été manifesté envers nous en ce que Dieu a envoyé son Fils unique dans le monde, afin que nous vivions par lui.',
 'Daran ist erschienen die Liebe Gottes gegen uns, daß Gott seinen eingeborenen Sohn gesandt hat in die Welt, daß wir durch ihn leben sollen.',
 'In questo è stato manifestato per noi l''amore di Dio: che Dio ha mandato il suo unigenito Figliuolo nel mondo, affinché per mezzo di lui viviamo.'),
(8, 3, 3, 'Romans', '8:39',
 'Nor height, nor depth, nor any other creature, shall be able to separate us from the love of God, which is in Christ Jesus our Lord.',
 'Ni lo alto, ni lo profundo, ni ninguna otra cosa creada nos podrá separar del amor de Dios, que es en Cristo Jesús Señor nuestro.',
 'Ni les êtres d''en haut, ni ceux d''en bas, ni aucune autre créature ne pourra nous séparer de l''amour de Dieu manifesté en Jésus-Christ notre Seigneur.',
 'Weder Hohes noch Tiefes noch keine andere Kreatur mag uns scheiden von der Liebe Gottes, die in Christo Jesu ist, unserm HERRN.',
 'Né altezza, né profondità, né alcun''altra creatura potranno separarci dall''amore di Dio, che è in Cristo Gesù, nostro Signore.'),
(9, 4, 1, 'Matthew', '11:28',
 'Come unto me, all ye that labour and are heavy laden, and I will give you rest.',
 'Venid a mí todos los que estáis trabajados y cargados, y yo os haré descansar.',
 'Venez à moi, vous tous qui êtes fatigués et chargés, et je vous donnerai du repos.',
 'Kommet her zu mir alle, die ihr mühselig und beladen seid; ich will euch erquicken.',
 'Venite a me, voi tutti che siete travagliati ed aggravati, ed io vi darò riposo.'),
(10, 4, 2, 'John', '14:27',
 'Peace I leave with you, my peace I give unto you: not as the world giveth, give I unto you. Let not your heart be troubled, neither let it be afraid.',
 'La paz os dejo, mi paz os doy; yo no os la doy como el mundo la da. No se turbe vuestro corazón, ni tenga miedo.',
 'Je vous laisse la paix, je vous donne ma paix. Je ne vous donne pas comme le monde donne. Que votre cœur ne se trouble point, et ne s''alarme point.',
 'Den Frieden lasse ich euch, meinen Frieden gebe ich euch. Nicht gebe ich euch, wie die Welt gibt. Euer Herz erschrecke nicht und fürchte sich nicht.',
 'Io vi lascio pace; vi do la mia pace. Io non vi do come il mondo dà. Il vostro cuore non sia turbato e non si spaventi.'),
(11, 4, 3, 'Philippians', '4:7',
 'And the peace of God, which passeth all understanding, shall keep your hearts and minds through Christ Jesus.',
 'Y la paz de Dios, que sobrepasa todo entendimiento, guardará vuestros corazones y vuestros pensamientos en Cristo Jesús.',
 'Et la paix de Dieu, qui surpasse toute intelligence, gardera vos cœurs et vos pensées en Jésus-Christ.',
 'Und der Friede Gottes, welcher höher ist denn alle Vernunft, bewahre eure Herzen und Sinne in Christo Jesu.',
 'E la pace di Dio, che sopravanza ogni intelligenza, guarderà i vostri cuori e i vostri pensieri in Cristo Gesù.'),
(12, 4, 4, 'Isaiah', '26:3',
 'Thou wilt keep him in perfect peace, whose mind is stayed on thee: because he trusteth in thee.',
 'Tú guardarás en completa paz a aquel cuyo pensamiento en ti persevera; porque en ti ha confiado.',
 'A celui qui est ferme dans ses sentiments tu assures la paix, la paix, parce qu''il se confie en toi.',
 'Du erhältst stets Frieden nach gewisser Zusage; denn man verläßt sich auf dich.',
 'A colui che è fermo nei suoi pensieri tu conservi la pace, la pace, perché in te confida.');

CREATE TEMP VIEW Marked AS
SELECT id, category, verseOrder, book, chapterVerse,
       en || ' [ESV]' AS TextESV, en || ' [NIV]' AS TextNIV, en || ' [KJV]' AS TextKJV,
       en || ' [NKJV]' AS TextNKJV, es || ' [RV1960]' AS TextRV1960, fr || ' [BJ]' AS TextFR_JER,
       de || ' [LUT]' AS TextDE_LUT, it || ' [CEI74]' AS TextIT_CEI74, en || ' [NLT]' AS TextNLT,
       es || ' [RVC]' AS TextRVC
FROM Verse;

INSERT INTO Content
SELECT id, category, verseOrder, NULL, book, chapterVerse, TextESV, TextNIV, TextKJV, TextNKJV,
       TextRV1960, TextFR_JER, TextDE_LUT, TextIT_CEI74, TextNLT, TextRVC
FROM Marked;

-- Day n (0 is 1 January 2024, 365 is 31 December) copies verse n % 12 + 1, after the verses of
-- its category.
INSERT INTO Content
SELECT 13 + n, category, 5 + n,
       CAST(strftime('%d', '2024-01-01', '+' || n || ' days') AS INTEGER) || '-'
           || CAST(strftime('%m', '2024-01-01', '+' || n || ' days') AS INTEGER),
       book, chapterVerse, TextESV, TextNIV, TextKJV, TextNKJV,
       TextRV1960, TextFR_JER, TextDE_LUT, TextIT_CEI74, TextNLT, TextRVC
FROM (WITH RECURSIVE day(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM day WHERE n < 365)
      SELECT n FROM day)
JOIN Marked ON id = n % 12 + 1;
