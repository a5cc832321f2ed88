[
  {"title": "Puzzle Blocks", "link": "http://127.0.0.1/puzzle-blocks.html", "image": "http://127.0.0.1/puzzle-blocks.png"},
  {"title": "Space Race", "link": "http://127.0.0.1/space-race.html", "image": "http://127.0.0.1/space-race.png"},
  {"title": "Word Hunt", "link": "http://127.0.0.1/word-hunt.html", "image": "http://127.0.0.1/word-hunt.png"}
]
